// Stand-in for the maker's proxy client library, which no registry serves: only the language
// that the app sets on it.
package com.urw.proxyclient

object ProxyClient {
    var lang: String? = null
}
