// Stand-in for the service desk client API: an error of the repository with its error id.
package com.hp.ifc.rep;

public class AppException extends RuntimeException
{
    private final long id;

    public AppException(long id, String message)
    {
        super(message);
        this.id = id;
    }

    public long getId()
    {
        return id;
    }
}
