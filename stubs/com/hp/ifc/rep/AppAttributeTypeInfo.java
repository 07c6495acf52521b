// Stand-in for the service desk client API: turns an attribute value into text. The repository
// file holds every value as text already.
package com.hp.ifc.rep;

import com.hp.ifc.wf.AppSession;

public class AppAttributeTypeInfo
{
    public String format(AppSession session, Object value)
    {
        return String.valueOf(value);
    }
}
