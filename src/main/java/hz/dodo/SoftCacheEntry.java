/*
 * Soft reference to a cached value that also stores its key and owning SoftCache, so both stay
 * available after the value is cleared.
 */
package hz.dodo;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

/**
 * <b>软引用缓存项</b></br></br>
 */
class SoftCacheEntry<K, V> extends SoftReference<V> {
	final SoftCache owner;
	public K key;
    public SoftCacheEntry(SoftCache owner, Object key, Object value,
            ReferenceQueue queue) {
        // Passing queue makes the entry enqueued once its value is cleared; the unchecked casts do
        // not check types.
        super((V) value, queue);
        this.owner = owner;
        this.key = (K)key;
    }
}
