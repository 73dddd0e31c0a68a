/*
 * Names the two answers to an alert: cancel, or confirm as sure.
 */
package com.ixnelor.imagic.widget

enum class AlertResponse {
    AlertCancel,
    AlertSure
}
