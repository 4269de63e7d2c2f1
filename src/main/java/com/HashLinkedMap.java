/*
 * Indexes a LinkedEntryMap's entry chain with a HashMap, so get finds an entry by key without
 * walking the chain. put appends new entries to the end of the chain and records them in both
 * structures, and remove clears both.
 */
package com;

import java.util.HashMap;

public final class HashLinkedMap<K, V> extends LinkedEntryMap<K, V> {
    public HashMap<K, LinkedEntryMap.Entry<K, V>> hashMap;

    public HashLinkedMap() {
        hashMap = new HashMap<>();
    }

    @Override
    public final LinkedEntryMap.Entry<K, V> get(K key) {
        return hashMap.get(key);
    }

    @Override
    public final V remove(K key) {
        V remove = super.remove(key);
        hashMap.remove(key);
        return remove;
    }

    @Override
    public final V put(final K key, final V value) {
        // An existing key keeps its old value. The new value is discarded and the stored one
        // returned, unlike HashMap.put.
        final LinkedEntryMap.Entry<K, V> existing = this.get(key);
        if (existing != null) {
            return existing.value;
        }
        final HashMap<K, LinkedEntryMap.Entry<K, V>> hashMap = this.hashMap;
        final LinkedEntryMap.Entry<K, V> entry = new LinkedEntryMap.Entry<>(key, value);
        size++;
        LinkedEntryMap.Entry<K, V> end = this.end;
        if (end == null) {
            start = entry;
        } else {
            end.next = entry;
            entry.previous = end;
        }
        this.end = entry;
        hashMap.put(key, entry);
        return null;
    }
}
