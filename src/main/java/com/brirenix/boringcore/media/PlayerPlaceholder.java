/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brirenix.boringcore.media;

class PlayerPlaceholder {
}
