/*
 * Holds one reverse-geocoded address as fifteen nullable mutable fields and gives it value
 * semantics by hand. Each of equals, hashCode and toString first asks ASMUtils.getInterface for an
 * object under a fixed key and its own index (49, 48 and 47). When such an object exists, its
 * accessFunc result is returned and the field-by-field code below it is skipped.
 */
package com.ctrip.ct.map.model

import com.hotfix.patchdispatcher.ASMUtils

/**
 * All fields are var, so changing one after the object is stored in a hash set or map changes its
 * hashCode and can make it unfindable there.
 */
data class ReverseGeoCodeAddress(
        var country: String?,
        var country_code: Int?,
        var country_code_iso: String?,
        var country_code_iso2: String?,
        var province: String?,
        var city: String?,
        var city_level: String?,
        var district: String?,
        var town: String?,
        var town_code: String?,
        var adcode: String?,
        var street: String?,
        var street_number: String?,
        var direction: String?,
        var distance: String?
) {

    override fun equals(other: Any?): Boolean {
        // The cast to Boolean throws if accessFunc returns anything else, including null.
        if (ASMUtils.getInterface("7254c6b7388eff3087b0edafdb30b3b8",49)!=null){return ASMUtils.getInterface("7254c6b7388eff3087b0edafdb30b3b8",49).accessFunc(49,arrayOf(other),this)as Boolean
    }
        if(this===other) return true

        // Only instances of this class can compare equal, and a null argument also returns false
        // here.
        if (other !is ReverseGeoCodeAddress) return false

        // Fields are compared with ==, so two nulls count as equal and a null never equals a
        // value.
        return country==other.country
                && country_code==other.country_code
                && country_code_iso==other.country_code_iso
                && country_code_iso2==other.country_code_iso2
                && province==other.province
                && city==other.city
                && city_level==other.city_level
                && district==other.district
                && town==other.town
                && town_code==other.town_code
                && adcode==other.adcode
                && street==other.street
                && street_number==other.street_number
                && direction==other.direction
                && distance==other.distance
    }

    override fun hashCode(): Int {
        if (ASMUtils.getInterface("7254c6b7388eff3087b0edafdb30b3b8",48)!=null){return ASMUtils.getInterface("7254c6b7388eff3087b0edafdb30b3b8",48).accessFunc(48,arrayOf(),this)as Int
    }
        // A 31-multiplier fold runs over the same fields equals compares, with a null field adding
        // 0, so equal objects get equal hashes. For example, all fields null gives 0 at every
        // step, and Int overflow simply wraps.
        var result = country?.hashCode() ?: 0
        result = 31 * result + (country_code?.hashCode() ?: 0)
        result = 31 * result + (country_code_iso?.hashCode() ?: 0)
        result = 31 * result + (country_code_iso2?.hashCode() ?: 0)
        result = 31 * result + (province?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (city_level?.hashCode() ?: 0)
        result = 31 * result + (district?.hashCode() ?: 0)
        result = 31 * result + (town?.hashCode() ?: 0)
        result = 31 * result + (town_code?.hashCode() ?: 0)
        result = 31 * result + (adcode?.hashCode() ?: 0)
        result = 31 * result + (street?.hashCode() ?: 0)
        result = 31 * result + (street_number?.hashCode() ?: 0)
        result = 31 * result + (direction?.hashCode() ?: 0)
        result = 31 * result + (distance?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        if (ASMUtils.getInterface("7254c6b7388eff3087b0edafdb30b3b8",47)!=null){return ASMUtils.getInterface("7254c6b7388eff3087b0edafdb30b3b8",47).accessFunc(47,arrayOf(),this)as String
    }
        // Null fields print as the text null.
        return "ReverseGeoCodeAddress(country=$country, country_code=$country_code, country_code_iso=$country_code_iso, country_code_iso2=$country_code_iso2, province=$province, city=$city, city_level=$city_level, district=$district, town=$town, town_code=$town_code, adcode=$adcode, street=$street, street_number=$street_number, direction=$direction, distance=$distance)"
    }

}
