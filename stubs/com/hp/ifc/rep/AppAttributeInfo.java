// Stand-in for the service desk client API: an attribute of the object model, read by
// AppObjectModel from the repository file.
package com.hp.ifc.rep;

public class AppAttributeInfo
{
    private final int systemType;
    private final long target;

    AppAttributeInfo(int systemType, long target)
    {
        this.systemType = systemType;
        this.target = target;
    }

    public int getSystemType()
    {
        return systemType;
    }

    // The entity that a reference or entityset attribute leads to.
    public long getTarget()
    {
        return target;
    }

    public AppAttributeTypeInfo getAttributeTypeInfo()
    {
        return new AppAttributeTypeInfo();
    }
}
