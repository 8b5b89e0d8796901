// Stand-in for the Airship SDK: the named user (the app's user id) associated with the channel.
package com.urbanairship.channel

class NamedUser {
    @Volatile
    var id: String? = null
}
