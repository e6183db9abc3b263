/*
 * Keeps two HashMaps, key to value and value to key, and updates them together in put, clear and
 * removeKey so that lookups work in both directions. putValue2Key writes only the reverse map, so
 * after it is called the two maps can hold different entries.
 */
package base.stock.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 一对一map key和value的双向映射关系
 */
public class OneOneMap<K, V> {
    private Map<K, V> keyToVal;
    private Map<V, K> valToKey;
    public OneOneMap(){
        keyToVal = new HashMap<K, V>();
        valToKey = new HashMap<V, K>();
    }

    public void put(K key, V val){
        // Putting over an existing key replaces the forward entry, but the old value's reverse
        // entry stays in valToKey.
        keyToVal.put(key, val);
        valToKey.put(val, key);
    }

    public void clear(){
        keyToVal.clear();
        valToKey.clear();
    }

    /**
     * 删除某个key
     */
    public void removeKey(K key){

        V val = keyToVal.remove(key);
        valToKey.remove(val);
    }

    /**
     * 只添加新的val-key映射关系 旧的key值不移除
     */
    public void putValue2Key(K key, V val){
        // Writes only the reverse map, so getVal and getKeysIterator do not see this pair.
        valToKey.put(val, key);
    }

    public V getVal(K key){
        return keyToVal.get(key);
    }

    public K getKeyByValue(V val){
        return valToKey.get(val);
    }

    public Iterator<K> getKeysIterator(){
        return keyToVal.keySet().iterator();
    }

    public Iterator<V> getValuesIterator(){
        // Iterates the reverse map's keys, so it includes values that were added only through
        // putValue2Key.
        return valToKey.keySet().iterator();
    }
}
