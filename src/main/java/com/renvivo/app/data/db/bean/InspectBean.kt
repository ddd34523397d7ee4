/*
 * Room entity for one inspection record, holding card number, temperature, a 32-character symptom
 * pattern and device details. The secondary constructor turns an integer result code into a
 * pattern through parserSymptom, stamps the creation time and sets the school id.
 * getSymptomDescribe later maps that same pattern back to localized symptom names, joined by
 * appendString. isSymptomatic compares the pattern with the all-Y pattern. The id stays null until
 * Room assigns it on insert.
 */
package com.renvivo.app.data.db.bean

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.renvivo.app.R
import com.renvivo.app.app.ext.getSchoolId
import com.renvivo.app.app.ext.getString

@Entity(tableName = "table_model_inspect")
class InspectBean {
    /**
     * Left null so Room generates the key when the row is inserted, and InspectDao.insert ignores
     * conflicts on it.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
    var name: String? = null
    /**
     * Filtered by the InspectDao queries; getInspects returns only rows where it is 0, which is
     * also the value a new object starts with.
     */
    var state = 0
    var userId: String? = null
    var userRole = 0
    var cardNo: String? = null //卡号
    var temperature: String? = null
    /**
     * A null value reads back as an all-dash string, which matches no case in getSymptomDescribe
     * and so is described with the nothing text.
     */
    var result: String? = null
        get() = field ?: "--------------------------------"
    var createTime: Long = 0
    var mac: String? = null
    var deviceId: String? = null
    var schoolId: String? = null

    // true 表示有症状
    val isSymptomatic: Boolean
        get() = "--YY----YY----------------------" != result

    constructor()
    /**
     * Used for a new reading; result is a code that parserSymptom turns into the stored pattern,
     * so the row is ready to insert once built.
     */
    constructor(cardId: String?, temperature: String?, result: Int, mac: String?, deviceId: String?) {
        cardNo = cardId
        this.temperature = temperature
        this.result = parserSymptom(result)
        // Seconds since the epoch, not milliseconds; InspectDao.getInspectsByCreateTime matches
        // this value exactly.
        createTime = System.currentTimeMillis() / 1000
        this.mac = mac
        this.deviceId = deviceId
        schoolId = getSchoolId()
    }

    /**
     * Matches the whole pattern against fifteen listed patterns. In each of them an N at offset 2
     * adds red eye, at offset 3 runny nose, at offset 8 cough and at offset 9 nail, named in the
     * order cough, nail, runny nose, red eye. The all-Y pattern and any unlisted string fall to
     * the nothing text.
     */
    fun getSymptomDescribe(): String {
        return when (result) {
            "--NN----YY----------------------" -> {
                appendString(
                    R.string.symptom_runny_nose,
                    R.string.symptom_red_eye
                )
            }
            "--NY----NY----------------------" -> {
                appendString(
                    R.string.symptom_cough,
                    R.string.symptom_red_eye
                )
            }
            "--YY----NN----------------------" -> {
                appendString(
                    R.string.symptom_cough,
                    R.string.symptom_nail
                )
            }
            "--YN----YN----------------------" -> {
                appendString(
                    R.string.symptom_nail,
                    R.string.symptom_runny_nose
                )
            }
            "--NN----NN----------------------" -> {
                appendString(
                    R.string.symptom_cough,
                    R.string.symptom_nail,
                    R.string.symptom_runny_nose,
                    R.string.symptom_red_eye
                )
            }
            "--YY----YN----------------------" -> {
                appendString(R.string.symptom_nail)
            }
            "--YN----YY----------------------" -> {
                appendString(R.string.symptom_runny_nose)
            }
            "--NY----YN----------------------" -> {
                appendString(
                    R.string.symptom_nail,
                    R.string.symptom_red_eye
                )
            }
            "--YN----NY----------------------" -> {
                appendString(
                    R.string.symptom_cough,
                    R.string.symptom_runny_nose
                )
            }
            "--YN----NN----------------------" -> {
                appendString(
                    R.string.symptom_cough,
                    R.string.symptom_nail,
                    R.string.symptom_runny_nose
                )
            }
            "--NY----NN----------------------" -> {
                appendString(
                    R.string.symptom_cough,
                    R.string.symptom_nail,
                    R.string.symptom_red_eye
                )
            }
            "--YY----NY----------------------" -> {
                appendString(R.string.symptom_cough)
            }
            "--NY----YY----------------------" -> {
                appendString(R.string.symptom_red_eye)
            }
            "--NN----YN----------------------" -> {
                appendString(
                    R.string.symptom_nail,
                    R.string.symptom_runny_nose,
                    R.string.symptom_red_eye
                )
            }
            "--NN----NY----------------------" -> {
                appendString(
                    R.string.symptom_cough,
                    R.string.symptom_runny_nose,
                    R.string.symptom_red_eye
                )
            }
            else -> {
                appendString(R.string.nothing)
            }
        }
    }

    /**
     * Resolves each resource and joins them in argument order with two tabs between items, so
     * cough and nail give "cough\t\tnail". The first item gets no separator because the builder is
     * still empty.
     */
    private fun appendString(vararg res: Int): String {
        val symptom = StringBuilder()
        for (i in res) {
            symptom.append(if (symptom.isEmpty()) getString(i) else "\t\t" + getString(i))
        }
        return symptom.toString()
    }

    /**
     * Read together with getSymptomDescribe, bit 1 of the code adds cough, bit 2 nail, bit 4 runny
     * nose and bit 8 red eye. For example, 5 yields cough and runny nose. Zero, negative numbers
     * and anything above 15 give the all-Y pattern, which isSymptomatic treats as having no
     * symptom.
     */
    private fun parserSymptom(symptoms: Int): String? {
        return when (symptoms) {
            1 -> "--YY----NY----------------------"
            2 -> "--YY----YN----------------------"
            3 -> "--YY----NN----------------------"
            4 -> "--YN----YY----------------------"
            5 -> "--YN----NY----------------------"
            6 -> "--YN----YN----------------------"
            7 -> "--YN----NN----------------------"
            8 -> "--NY----YY----------------------"
            9 -> "--NY----NY----------------------"
            10 -> "--NY----YN----------------------"
            11 -> "--NY----NN----------------------"
            12 -> "--NN----YY----------------------"
            13 -> "--NN----NY----------------------"
            14 -> "--NN----YN----------------------"
            15 -> "--NN----NN----------------------"
            else -> "--YY----YY----------------------"
        }
    }
}
