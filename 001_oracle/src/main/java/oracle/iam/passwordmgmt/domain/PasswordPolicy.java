package oracle.iam.passwordmgmt.domain;

/** A password policy, by its history rule: how many passwords it keeps (null: no such rule). */
public class PasswordPolicy {

    private final Integer numPasswordsInHistory;

    public PasswordPolicy(Integer numPasswordsInHistory) {
        this.numPasswordsInHistory = numPasswordsInHistory;
    }

    public Integer getNumPasswordsInHistory() {
        return numPasswordsInHistory;
    }

    public boolean containsHistoryRule() {
        return numPasswordsInHistory != null;
    }
}
