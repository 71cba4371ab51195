package com.normerio.hsjpki.common.ldap;

import com.normerio.hsjpki.pki.x509.X509Certificate;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchConstraints;
import netscape.ldap.LDAPSearchResults;
import netscape.ldap.LDAPSocketFactory;

/**
 * Each instance holds one connection; the search methods need it opened by a URL or host/port
 * constructor or by connect2, since the no-argument constructor leaves it null.
 */
public class LdapConnector {
    protected LDAPConnection connection;
    protected String host;
    /**
     * Default LDAP port, kept by the single-URL constructor when the URL carries no port.
     */
    protected int port = 389;
    protected String baseDn;
    protected String dn;
    /**
     * Scope codes passed to connection.search; the searches here use SCOPE_SUBTREE.
     */
    protected final static int SCOPE_ONE = 1;
    protected final static int SCOPE_SUBTREE = 2;
    /**
     * Read timeout in milliseconds applied to every socket the connection opens.
     */
    private static final int TIMEOUT_MS = 3000;
    private static String adminDn = "cn=manager,c=kr";
    private static String adminName = "manager";

    public LdapConnector() {
    }
    
    public LdapConnector(String connectDn) throws LDAPException, Exception {
        if (connectDn.toLowerCase().regionMatches(true, 0, "ldap://", 0, 7)) {
            boolean portHaved = true;
            // Without a port, the last ':' is the one in 'ldap:' at index 4, before start index 7,
            // so substring throws and the catch takes the host up to the last '/' instead.
            try {
                host = connectDn.substring(connectDn.indexOf("://") + 3,
                        connectDn.lastIndexOf(":"));
            } catch (StringIndexOutOfBoundsException s) {
                portHaved = false;
                host = connectDn.substring(connectDn.indexOf("://") + 3,
                        connectDn.lastIndexOf("/"));
            }
            // The '?' test looks only after the last '/', so a '?' earlier in the URL does not cut
            // the base DN.
            if (connectDn.substring(connectDn.lastIndexOf("/") + 1).lastIndexOf(
                    "?") > -1) {
                baseDn = connectDn.substring(connectDn.lastIndexOf("/") + 1,
                        connectDn.lastIndexOf("?"));
            } else {
                baseDn = connectDn
                        .substring(connectDn.lastIndexOf("/") + 1);
            }
            if (portHaved) {
                port = Integer.parseInt(connectDn.substring(connectDn
                        .lastIndexOf(":") + 1, connectDn.lastIndexOf("/")));
            }
            // Any connect failure is rethrown with host:port in the message and the original as
            // cause.
            try {
                connect2(host, port);
            } catch (Exception ldape) {
                throw new Exception("Connect error:" + host + ":" + port,
                        ldape);
            }
        } else {
            throw new LDAPException("Be not LDAP Protocol.");
        }
    }

    /**
     * Connects without parsing a URL, so baseDn stays null and getters need an explicit DN.
     */
    public LdapConnector(String ldapServer, int ldapPort) throws Exception {
        try {
            this.connect2(ldapServer, ldapPort);
        } catch (Exception ldape) {
            throw ldape;
        }
    }

    public LdapConnector(String connectDn, String ldapServer)
            throws LDAPException, Exception {
        if (connectDn.regionMatches(true, 0, "ldap://", 0, 7)) {
            boolean portHaved = true;
            try {
                this.host = ldapServer;
            } catch (StringIndexOutOfBoundsException s) {
                portHaved = false;
                this.host = ldapServer;
            }
            if (connectDn.substring(connectDn.lastIndexOf("/") + 1).lastIndexOf(
                    "?") > -1) {
                this.baseDn = connectDn.substring(connectDn.lastIndexOf("/") + 1, connectDn
                        .lastIndexOf("?"));
            } else {
                this.baseDn = connectDn
                        .substring(connectDn.lastIndexOf("/") + 1);
            }
            if (portHaved) {
                this.port = Integer.parseInt(connectDn.substring(connectDn
                        .lastIndexOf(":") + 1, connectDn.lastIndexOf("/")));
            }
            try {
                this.connect2(this.host, this.port);
            } catch (Exception ldape) {
                throw ldape;
            }
        } else {
            throw new LDAPException("LDAP Protocol 이 아닙니다.");
        }
    }

    /**
     * Uses ldapServer and ldapPort as given and reads only the base DN from the URL, so the URL's
     * own host and port are ignored.
     */
    public LdapConnector(String connectDn, String ldapServer, int ldapPort)
            throws LDAPException, Exception {
        if (connectDn.regionMatches(true, 0, "ldap://", 0, 7)) {
            try {
                this.host = ldapServer;
            } catch (StringIndexOutOfBoundsException s) {
                this.host = ldapServer;
            }
            if (connectDn.substring(connectDn.lastIndexOf("/") + 1).lastIndexOf(
                    "?") > -1) {
                this.baseDn = connectDn.substring(connectDn.lastIndexOf("/") + 1, connectDn
                        .lastIndexOf("?"));
            } else {
                this.baseDn = connectDn.substring(connectDn.lastIndexOf("/") + 1);
            }
            this.port = ldapPort;
            try {
                this.connect2(this.host, this.port);
            } catch (Exception ldape) {
                throw ldape;
            }
        } else {
            throw new LDAPException("LDAP Protocol 아님 : " + connectDn);
        }
    }

    /**
     * Test entry point: connects to a fixed directory URL, reads one CA entry's CRL and
     * disconnects in the finally block whether or not getCrl throws.
     */
    public static void fetchTestCrl(String[] args) throws Exception {
        String connectDn = "ldap://ds.yessign.or.kr:389/ou=dp3p55383,ou=AccreditedCA,o=yessign,c=kr?certificateRevocationList";
        String dn = "ou=dp3p55383,ou=AccreditedCA,o=yessign,c=kr";
        LdapConnector conn = new LdapConnector(connectDn);
        try {
            byte[] crl = conn.getCrl(dn);

            int crlLength = crl.length;
        } finally {
            conn.disconnect();
        }
    }

    public String getBaseDn() {
        return this.baseDn;
    } // end of method getBaseDn.

    /**
     * Creates a new connection over TimeoutSocketFactory, so socket reads give up after TIMEOUT_MS
     * (3 s); the connection field it sets is the one every search uses.
     */
    public void connect2(String ldapServer, int ldapPort) throws Exception {
        try {
            connection = new LDAPConnection(
                   new TimeoutSocketFactory(TIMEOUT_MS));
            connection.connect(ldapServer, ldapPort);
            connection.setConnectTimeout(30000);
        } catch (Exception ldape) {
            throw ldape;
        }
    } // end of method connect2.

    /**
     * Tries 'cacertificate;binary' first; any exception from that search triggers the plain
     * 'cacertificate' name, whose failure propagates. Both names contain 'cacertificate', so
     * searchAttribute prefers a value whose certificate subject name equals dn exactly.
     */
    public byte[] getCaCertificate(String dn) throws Exception {
        byte[] certificate = null;
        try {
            certificate = this.searchAttribute(dn, "(objectclass=*)",
                    "cacertificate;binary");
        } catch (Exception ignore) {
            try {
                certificate = this.searchAttribute(dn, "(objectclass=*)",
                        "cacertificate");
            } catch (Exception ee) {
                throw ee;
            }
        }
        return certificate;
    } // end of method getCaCertificate.

    /**
     * Unlike the other getters there is no ';binary' fallback, and any failure, LDAP error or
     * otherwise, yields null instead of an exception.
     */
    public byte[] getContent(String dn, String attrName) throws Exception {
        if (dn == null)
            dn = this.baseDn;
        byte[] content = null;
        try {
            content = this.searchAttribute(dn, "(objectclass=*)", attrName);
        } catch (Exception ignore) {
        }
        return content;
    }

    /**
     * Searches the subtree under dn, reads only the first entry and picks one value of
     * attributeName. For names containing 'cacertificate' it returns the first value that parses
     * as a certificate whose subject name string equals dn; for other names, the first value
     * longer than 4 bytes. If none qualifies, the last value seen is returned, or null when there
     * are none. Exceptions of any type reach the caller, which is what drives the
     * ';binary'-then-plain fallbacks in the getters.
     */
    public byte[] searchAttribute(String dn, String filter, String attributeName)
            throws Exception {
        LDAPEntry entry;
        Enumeration attrValues;
        byte[] returnValue = null;
        try {
            /* Search for entries matching the search filter. */
            final int msLimit = 30000;
            final int timeLimit = 30;
            final int dereference = 0;
            final int maxResults = 0;
            final boolean doReferrals = false;
            final int batchSize = 1;
            final int hopLimit = 5;
            // Client limit 30000 ms, server time limit 30 s, no alias dereferencing, no
            // result-count limit, referrals not followed, results delivered one at a time, at most
            // 5 referral hops.
            LDAPSearchConstraints con = new LDAPSearchConstraints(msLimit,
                    timeLimit, dereference, maxResults, doReferrals,
                    batchSize, (netscape.ldap.LDAPRebind) null, hopLimit);

            // Fetch the attributes of the first entry.
            LDAPSearchResults res = connection.search(dn, SCOPE_SUBTREE,
                    filter, null, false, con);

            // Only the first entry is used, even when the subtree scope matches several.
            entry = res.next();
            attrValues = (entry.getAttribute(attributeName)).getByteValues();

            boolean certCheck = false;
            // indexOf is case-sensitive, so a name spelled 'cACertificate' would not turn the
            // subject check on.
            if (attributeName.indexOf("cacertificate") >= 0) {
                certCheck = true;
            }

            while (attrValues.hasMoreElements()) {
                returnValue = (byte[]) attrValues.nextElement();
                if (certCheck == true) {
                    String dn_from_crt = null;
                    try {
                        X509Certificate cert = new X509Certificate(
                                returnValue);
                        dn_from_crt = cert.getSubject().getName();
                    } catch (Exception ignore) {
                    }

                    // Exact string match of the subject name with the search DN; a value that
                    // failed to parse leaves dn_from_crt null and is skipped.
                    if (dn_from_crt != null && dn_from_crt.equals(dn)) {
                        return returnValue;
                    }
                } else {
                    // Short values are passed over: lengths 3 then 900 return the 900-byte value,
                    // while if every value has 4 bytes or fewer the loop ends and the last one is
                    // returned.
                    if (returnValue.length > 4) {
                        return returnValue;
                    }
                }
            }


        } catch (LDAPException le) {
            le.getLDAPResultCode();
            throw le;
        }
        // Reached only when no value qualified inside the loop.
        return returnValue;
    } // end of method searchAttribute.

    /**
     * Same selection as searchAttribute, except the certificate-subject check is turned on by the
     * certCheck argument as well as by an attribute name containing 'cacertificate'.
     */
    public byte[] searchAttributeChecked(String dn, String filter, String attributeName, boolean certCheck)
            throws Exception {
        LDAPEntry entry;
        Enumeration attrValues;
        byte[] returnValue = null;
        try {
            /* Search for entries matching the search filter. */
            final int msLimit = 30000;
            final int timeLimit = 30;
            final int dereference = 0;
            final int maxResults = 0;
            final boolean doReferrals = false;
            final int batchSize = 1;
            final int hopLimit = 5;
            LDAPSearchConstraints con = new LDAPSearchConstraints(msLimit,
                    timeLimit, dereference, maxResults, doReferrals,
                    batchSize, (netscape.ldap.LDAPRebind) null, hopLimit);

            // Fetch the attributes of the first entry.
            LDAPSearchResults res = connection.search(dn, SCOPE_SUBTREE,
                    filter, null, false, con);

            entry = res.next();
            attrValues = (entry.getAttribute(attributeName)).getByteValues();

            // Either condition enables the check; a false argument cannot switch it off for
            // 'cacertificate' names.
            certCheck = attributeName.indexOf("cacertificate") >= 0 || certCheck;

            while (attrValues.hasMoreElements()) {
                returnValue = (byte[]) attrValues.nextElement();
                if (certCheck == true) {
                    String dn_from_crt = null;
                    try {
                        X509Certificate cert = new X509Certificate(
                                returnValue);
                        dn_from_crt = cert.getSubject().getName();
                    } catch (Exception ignore) {

                    }

                    if (dn_from_crt != null && dn_from_crt.equals(dn)) {
                        return returnValue;
                    }
                } else {
                    if (returnValue.length > 4) {
                        return returnValue;
                    }
                }
            }


        } catch (LDAPException le) {
            le.getLDAPResultCode();
            throw le;
        }
        return returnValue;
    } // end of method searchAttributeChecked.

    /**
     * Tries 'authorityrevocationlist;binary', then the plain name, and returns null instead of
     * throwing when both fail. Neither name contains 'cacertificate', so checkCert alone decides
     * whether values must be certificates whose subject equals dn.
     */
    public byte[] getArlOptional(String dn, boolean checkCert) throws Exception {
        byte[] result = null;
        if (dn == null)
            dn = baseDn;
        try {
            result = searchAttributeChecked(dn, "(objectclass=*)", "authorityrevocationlist;binary", checkCert);
        } catch (Exception e) {
            try {
                result = searchAttributeChecked(dn, "(objectclass=*)", "authorityrevocationlist", checkCert);
            } catch (Exception ignore) {
                return null;
            }
        }
        return result;
    }

    /**
     * Does nothing when no connection was made, as after the no-argument constructor, or when it
     * is no longer connected.
     */
    public void disconnect() throws Exception {

        if (this.connection != null && this.connection.isConnected()) {
            try {
                this.connection.disconnect();
            } catch (LDAPException le) {
                throw le;
            }
        }
    } // end of method disconnect.

    /**
     * Falls back from 'certificateRevocationList;binary' to the plain name; a second failure is
     * rethrown as a plain Exception carrying only the cause's text. Neither name contains
     * 'cacertificate', so the first value over 4 bytes is returned.
     */
    public byte[] getCrl(String dn) throws Exception {
        byte[] crl = null;
        System.out.println("getCRLFromDS. DN:" + dn);
        if (dn == null) {
            dn = baseDn;
        }

        try {
            crl = searchAttribute(dn, "(objectclass=*)", "certificateRevocationList;binary");
        } catch (Exception ignore) {
            try {
                crl = searchAttribute(dn, "(objectclass=*)", "certificateRevocationList");
            } catch (Exception e1) {
                throw new Exception("getCRLFromDS:getContentFromDS error:" + e1);
            }
        }
        System.out.println("getCRLFromDS. return value size:" + crl.length);
        return crl;
    }

    public String getHost() {
        return (host);
    } // end of method getHost.

    /**
     * Same two-name fallback as getCrl for 'authorityrevocationlist', without console output;
     * these names never enable the certificate check.
     */
    public byte[] getArl(String dn) throws Exception {
        byte[] arl = null;
        if (dn == null) {
            dn = baseDn;
        }
        try {
            arl = searchAttribute(dn, "(objectclass=*)", "authorityrevocationlist;binary");
        } catch (Exception e) {
            try {
                arl = searchAttribute(dn, "(objectclass=*)", "authorityrevocationlist");
            } catch (Exception e1) {
                throw new Exception("getARLFromDS:getContentFromDS error:" + e1);
            }
        }

        return arl;
    }

    public String getDn() {
        return (dn);
    } // end of method getDn.

    /**
     * The 'usercertificate' names don't contain 'cacertificate', so no subject check is made and
     * the first value longer than 4 bytes wins.
     */
    public byte[] getUserCertificate(String dn) throws Exception {
        byte[] userCertificate = null;
        try {
            userCertificate = this.searchAttribute(dn, "(objectclass=*)",
                    "usercertificate;binary");
        } catch (Exception ignore) {
            try {
                userCertificate = this.searchAttribute(dn, "(objectclass=*)",
                        "usercertificate");
            } catch (Exception ee) {
                throw ee;
            }
        }
        return userCertificate;
    }

    public int getPort() {
        return port;
    } // end of method getPort.

    /**
     * Opens a plain socket with a read timeout. Failures are thrown as LDAPException, keeping the cause.
     */
    private class TimeoutSocketFactory implements LDAPSocketFactory {
        private int timeoutMs;

        public TimeoutSocketFactory(int timeoutMs) {
            this.timeoutMs = timeoutMs;
        }

        @Override
        public Socket makeSocket(String host, int port) throws LDAPException {
            Socket s = null;
            try {
                s = new Socket(host, port);
                s.setSoTimeout(timeoutMs);
            } catch (UnknownHostException e) {
                throw new LDAPException(e.toString(), LDAPException.CONNECT_ERROR);
            } catch (SocketException e) {
                throw new LDAPException(e.toString(), LDAPException.CONNECT_ERROR);
            } catch (IOException e) {
                throw new LDAPException(e.toString(), LDAPException.CONNECT_ERROR);
            }
            return s;
        }
    }
} // end of class LdapConnector.
