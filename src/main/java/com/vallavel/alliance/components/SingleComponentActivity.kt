package com.vallavel.alliance.components

/** The screen of any one component, named by the intent's "lookup_key" (e.g. "open_alliance_webview"). */
class SingleComponentActivity : ComponentToolbarActivity()
