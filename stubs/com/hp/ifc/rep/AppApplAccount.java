// Stand-in for the service desk client API: the account a session runs under. The stand-in has
// no sign-in, so the default account carries nothing.
package com.hp.ifc.rep;

public class AppApplAccount
{
    public static AppApplAccount getDefaultApplAccount()
    {
        return new AppApplAccount();
    }
}
