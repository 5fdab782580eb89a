// Stand-in for Firebase's platform info: a library name and version.
package com.google.firebase.platforminfo;

public interface LibraryVersion {
}
