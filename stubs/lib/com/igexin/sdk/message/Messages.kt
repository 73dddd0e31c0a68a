/* Stand-in for the Getui push SDK's message classes (not served by any registry). */
package com.igexin.sdk.message

class GTTransmitMessage(val payload: ByteArray?)

class GTNotificationMessage(val title: String?, val content: String?)
