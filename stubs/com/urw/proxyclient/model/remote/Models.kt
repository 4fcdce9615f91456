// Stand-in for the maker's proxy client models, which no registry serves: the members the app
// reads, parsed by Gson from stored JSON.
package com.urw.proxyclient.model.remote

class Language(val code: String? = null, val defaultLanguage: Boolean = false)

class ConfigurationData

class CenterLoyaltyConfig

class CenterLexical
