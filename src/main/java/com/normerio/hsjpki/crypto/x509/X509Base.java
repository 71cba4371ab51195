/*
 * Abstract base that keeps the name passed by a subclass constructor, returns it from
 * getSubjectName, and requires subclasses to implement matches and toString.
 */
package com.normerio.hsjpki.crypto.x509;

public abstract class X509Base
{

    /**
     * <P class="korean">
     *  subjectName
     *  </P>
     */
    private String subjectName;
    

    protected X509Base(String s)
    {
        subjectName = s;
    }

    public abstract boolean matches(Certificate certificate);

    public abstract String toString();

    public final String getSubjectName()
    {
        return subjectName;
    }
}
