/*
 * Rejects a missing hostname or session outright. Otherwise it hands the check to the platform's
 * default HTTPS hostname verifier and returns its verdict.
 */
package com.ixnelor.imagic.service

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class TrustAllNameVerifier : HostnameVerifier {
    override fun verify(hostname:String?, session:SSLSession?): Boolean {
        if (hostname == null || session == null) {
            return false
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
