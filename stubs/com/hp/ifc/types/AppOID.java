// Stand-in for the service desk client API: the object id of an entity or attribute.
package com.hp.ifc.types;

public class AppOID
{
    private final long oid;

    public AppOID(long oid)
    {
        this.oid = oid;
    }

    public long longValue()
    {
        return oid;
    }

    // The path of OIDs as plain numbers, the form in which the stand-in follows it.
    public static long[] toLongs(AppOID[] path)
    {
        long[] oids = new long[path.length];
        for (int i = 0; i < path.length; i++)
            oids[i] = path[i].longValue();
        return oids;
    }
}
