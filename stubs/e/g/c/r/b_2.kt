// Stand-in for Firebase Cloud Messaging's incoming message; the app reads nothing from it.
package e.g.c.r

class b_2
