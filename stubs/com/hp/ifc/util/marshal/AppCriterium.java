// Stand-in for the service desk client API: a condition of a find, met where the value at the end
// of the attribute path equals the given value.
package com.hp.ifc.util.marshal;

public class AppCriterium
{
    private final long[] path;
    private final Object value;

    public AppCriterium(long[] path, Object value)
    {
        this.path = path;
        this.value = value;
    }

    public long[] getPath()
    {
        return path;
    }

    public Object getValue()
    {
        return value;
    }
}
