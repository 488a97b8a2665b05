REM Settings of the identity server's domain, called by bin\setDomainEnv.cmd (installed by the upgrade tool).
set JAVA_OPTIONS=%JAVA_OPTIONS% -Djava.awt.headless=true
