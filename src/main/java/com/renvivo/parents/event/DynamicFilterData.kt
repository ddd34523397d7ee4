/*
 * Parses a JSON array of grades into DynamicFilterData objects, each holding its classes, and
 * splits each class's persons into parent and teacher lists by roleId. Parsing runs grade, then
 * class, then person, and any exception stops it and returns what was built so far.
 */
package com.renvivo.parents.event

import com.renvivo.parents.data.FilterClassModel
import com.renvivo.parents.data.FilterPeopleModel
import com.renvivo.parents.utils.JsonUtils
import org.json.JSONArray

class DynamicFilterData {
    var gradeName:String=""
    var gradeId:Int=0
    var classGroup:ArrayList<FilterClassModel>  = ArrayList()
    /**
     * Never set by the parser, so it stays "0" unless a caller changes it.
     */
    var isSelcetAllClass:String = "0"
    companion object{
        fun parseDynamicFilterModel(data: String?): ArrayList<DynamicFilterData>{
            val result = ArrayList<DynamicFilterData>()
            try {
                 // A malformed string throws here, and the method returns an empty list.
                 val array = JSONArray(data)
                 // When length() is 0 the range 0..-1 is empty, so an empty array gives no grades.
                 for (i in 0..array.length()-1) {
                     val model = DynamicFilterData()
                     val obj = array.getJSONObject(i)
                     model.gradeName = JsonUtils.getString(obj,"gradeName")
                     model.gradeId = JsonUtils.getInt(obj,"gradeId")
                     model.classGroup.clear()
                     val class_data = JsonUtils.getJSONArray(obj,"classData")
                     for (k in 0..class_data.length()-1){
                         val c_model = FilterClassModel()
                         val cobj = class_data.getJSONObject(k)
                         c_model.classId = JsonUtils.getString(cobj,"classId")
                         c_model.classNmae = JsonUtils.getString(cobj,"className")
                         // These names point at the lists inside c_model, so adding to them fills
                         // the model directly.
                         var parenList:ArrayList<FilterPeopleModel> = c_model.parentPersons
                         var teaList:ArrayList<FilterPeopleModel> = c_model.teacherPersons
                         parenList.clear()
                         teaList.clear()
                         val persons = JsonUtils.getJSONArray(cobj,"persons")
                         for (p in 0..persons.length()-1){
                             val p_model = FilterPeopleModel()
                             val pobj = persons.getJSONObject(p)
                             p_model.id = JsonUtils.getInt(pobj,"id")
                             p_model.name = JsonUtils.getString(pobj,"name")
                             p_model.roleId = JsonUtils.getInt(pobj,"roleId")
                             // roleId 10 goes to parentPersons; any other value, such as 5, goes
                             // to teacherPersons.
                             if (p_model.roleId == 10){
                                 parenList.add(p_model)
                             }else{
                                 teaList.add(p_model)
                             }
                         }
                         // A class or grade is added only after all its children parse, so a
                         // failure drops that partial item but keeps earlier ones.
                         model.classGroup.add(c_model)
                     }
                     result.add(model)
                 }
            }catch (e:Exception){
                e.printStackTrace()
            }
            return result
        }
    }
}
