// Stand-in for the Getui push SDK's message classes (com.igexin.sdk.message), which are not served
// by a public Maven repository: a transmitted message carries the sender's payload bytes; a
// notification message its title and content.
package com.igexin.sdk.message

class GTTransmitMessage(val payload: ByteArray?)

class GTNotificationMessage(val title: String?, val content: String?)
