/*
 * Subclasses the push SDK's PushService unchanged, giving the app its own service class.
 */
package com.ixnelor.imagic.push

import com.igexin.sdk.PushService

class IMPushService :PushService() {
}
