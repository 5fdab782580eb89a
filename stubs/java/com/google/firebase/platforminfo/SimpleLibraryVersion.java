// Stand-in for Firebase's platform info: a library name and version.
package com.google.firebase.platforminfo;

public class SimpleLibraryVersion implements LibraryVersion {
    public final String name;
    public final String version;

    public SimpleLibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
