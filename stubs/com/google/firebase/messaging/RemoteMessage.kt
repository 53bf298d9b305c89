// Stand-in for Firebase Cloud Messaging's incoming message; the app reads nothing from it.
package com.google.firebase.messaging

/**
 * Carries no data, unlike Firebase's RemoteMessage.
 */
class RemoteMessage
