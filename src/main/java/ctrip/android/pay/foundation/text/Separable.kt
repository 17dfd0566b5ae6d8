/*
 * Holds the parts of a delimited string as an ordered list of T, which subclasses fill by
 * implementing split; split is called once from the constructor. After that the list changes only
 * through append, remove, clear and the sort methods, and it is read through value, get, contains,
 * size and toString. append skips values already present, but the initial split result is added
 * as-is. Every method first checks ASMUtils.getInterface for a handler and returns its accessFunc
 * result when one exists.
 */
package ctrip.android.pay.foundation.text

import com.hotfix.patchdispatcher.ASMUtils
import java.util.Arrays

/**
 * holds the parts of a delimited string
 */
abstract class Separable<T>(text: String?, delimiter: String) {

    /**
     * Backing store for every operation; it starts with room for four parts and grows as needed.
     */
    private val items: ArrayList<T> = ArrayList(4)

    /**
     * get the split string results
     */
    val value: ArrayList<T>
        get() {
            if (ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 1) != null) {
                return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 1)
                    .accessFunc(1, arrayOf<Any?>(), this) as ArrayList<T>
            }
            // Returns the live backing list, not a copy, so changes made through it show up in
            // every other method and in subclass iterators.
            return items
        }

    init {
        // split runs inside the base constructor before any subclass initializer, so an override
        // must not read subclass fields. A null result leaves the list empty.
        val first =  this.split(text,delimiter)
        first?.let { items.addAll(it) }
    }

    /**
     * split method
     */
    abstract fun split(text: String?, delimiter: String): ArrayList<T>?

    /**
     * append one part to the tail[end]
     */
    open fun append(value: T): Separable<T> {
        if (ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 2) != null) {
            return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 2)
                .accessFunc(2, arrayOf<Any?>(value), this) as Separable<T>
        }

        // The duplicate check uses equals, so appending "b" to a|b changes nothing.
        if (items.contains(value)) {
            return this
        }
        items.add(value)
        return this
    }

    /**
     * append one part to the index
     */
    open fun append(index: Int, value: T): Separable<T> {
        if (ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 3) != null) {
            return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 3)
                .accessFunc(3, arrayOf<Any?>(index, value), this) as Separable<T>
        }

        if (items.contains(value)) {
            return this
        }
        // An index from 0 to size inclusive inserts at that position. Any other index is ignored
        // silently, and this is still returned for chaining.
        if (index <= items.size && index >= 0) {
            items.add(index, value)
        }
        return this
    }

    /**
     * to string
     */
    override fun toString(): String {
        if (ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 4) != null) {
            return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 4)
                .accessFunc(4, arrayOf<Any?>(), this) as String
        }

        // Joins with "|", the same delimiter the subclasses default to.
        return toString("|")
    }

    /**
     * to string with split char
     */
    open fun toString(split: String): String {
        if (ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 5) != null) {
            return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 5)
                .accessFunc(5, arrayOf<Any?>(split), this) as String
        }

        val iterator = items.iterator()
        var stringBuilder = StringBuilder()

        // The first part is written without a separator so none leads: parts a, b, c with "," give
        // "a,b,c", and an empty list gives "".
        if (iterator.hasNext()) stringBuilder.append(iterator.next())

        while (iterator.hasNext()) {
            stringBuilder.append(split).append(iterator.next())
        }

        return stringBuilder.toString()
    }

    /**
     * whether has value
     */
    open operator fun contains(value: T): Boolean {
        if (ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 6) != null) {
            return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 6)
                .accessFunc(6, arrayOf<Any?>(value), this) as Boolean
        }

        return items.contains(value)
    }

    /**
     * remove value
     */
    open fun remove(value: T) {
        if (ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 7) != null) {
            ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 7).accessFunc(7, arrayOf<Any?>(value), this)
            return
        }
        // Removes only the first equal element.
        items.remove(value)
    }

    open fun clear(){
        if (ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 8) != null) {
            ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 8).accessFunc(8, arrayOf<Any?>(), this)
            return
        }
        items.clear()
    }

    open fun sort(): Separable<T> {
        if (ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 9) != null) {
            return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 9)
                .accessFunc(9, arrayOf<Any?>(), this) as Separable<T>
        }
         // Arrays.sort without a comparator needs the parts to be Comparable, such as String or
         // Int.
         val array : Array<T> = items.toArray() as Array<T>
        Arrays.sort(array)
        clear()
        // Refilling through append drops duplicates, so a|b|a sorts to a|b.
        array.forEach { append(it) }
        return this
    }

    /**
     * sort with custom rule
     */
    fun sort(c: Comparator<T>): Separable<T> {
        if (ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 10) != null) {
            return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 10)
                .accessFunc(10, arrayOf<Any?>(c), this) as Separable<T>
        }
        val array : Array<T> = items.toArray() as Array<T>
        // Same rebuild as sort(), with the order set by c.
        Arrays.sort(array, c)
        clear()
        array.forEach { append(it) }
        return this
    }

    /**
     * @return value size
     */
    fun size(): Int {
        if (ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 11) != null) {
            return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 11)
                .accessFunc(11, arrayOf<Any?>(), this) as Int
        }

        return items.size
    }

    /**
     * value is empty
     */
    fun isEmpty(): Boolean {
        if (ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 12) != null) {
            return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 12)
                .accessFunc(12, arrayOf<Any?>(), this) as Boolean
        }

        return items.isEmpty()
    }

    /**
     * get the part at [index]
     */
    operator fun get(index: Int): T {
        if (ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 13) != null) {
            return ASMUtils.getInterface("b9feead834b0ed0ec5a38c4fac754991", 13)
                .accessFunc(13, arrayOf<Any?>(index), this) as T
        }

        // An index outside 0 until size throws IndexOutOfBoundsException.
        return items[index]
    }
}
