package oracle.iam.provisioning.vo;

import java.io.Serializable;

/** An application instance, with the form its accounts fill. */
public class ApplicationInstance implements Serializable {

    private static final long serialVersionUID = 1L;

    private FormInfo accountForm;

    public ApplicationInstance() {
    }

    public FormInfo getAccountForm() {
        return accountForm;
    }

    public void setAccountForm(FormInfo accountForm) {
        this.accountForm = accountForm;
    }
}
