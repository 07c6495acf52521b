// Stand-in for the service desk client API: a record opened by AppEntityHome, holding the values
// of the selected paths.
package com.hp.ifc.wf;

import com.hp.ifc.types.AppOID;

import java.util.Arrays;
import java.util.Map;

public class AppEntity implements IAppEntity
{
    private final long id;
    // Values by the text of their path's OIDs
    private final Map<String, String> values;

    AppEntity(long id, Map<String, String> values)
    {
        this.id = id;
        this.values = values;
    }

    public long getID()
    {
        return id;
    }

    public Object getValue(AppOID[] path)
    {
        return values.get(key(AppOID.toLongs(path)));
    }

    // The key under which AppEntityHome.open stores the value of a path.
    static String key(long[] oids)
    {
        return Arrays.toString(oids);
    }
}
