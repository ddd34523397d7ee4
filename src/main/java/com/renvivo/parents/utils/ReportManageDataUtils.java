/*
 * Turns a flat list of report rows into the row sequence a list adapter shows, and filters that
 * sequence by a search word. Each transform tags input rows as type 2 and splits them into an
 * inactive and an activated section by whether their time is empty. It puts a type 0 section title
 * before each non-empty section, and the parent variants also put a type 1 per-baby header before
 * that baby's rows. searchOnAdapterData expects exactly that layout and uses addAllGroupData to
 * copy a whole group at once.
 */
package com.renvivo.parents.utils;

import android.text.TextUtils;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.ReportManageListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReportManageDataUtils {
	/**
	 * 家长端适配器数据转换
	 */
	public static ArrayList<ReportManageListData> transformToAdapterDataForParent
		(ArrayList<ReportManageListData> sourceArray) {
		// Null or empty input is returned as is, so the caller may get null back.
		if (sourceArray != null && sourceArray.size() != 0) {
			HashMap<ReportManageListData, ArrayList<ReportManageListData>> onceMap =
				new HashMap<ReportManageListData, ArrayList<ReportManageListData>>();
			HashMap<ReportManageListData, ArrayList<ReportManageListData>> alwaysMap =
				new HashMap<ReportManageListData, ArrayList<ReportManageListData>>();
			// One probe object, reused for every row, carries only the baby id and name for map
			// lookups; matching it against the stored header keys relies on ReportManageListData's
			// equals and hashCode.
			ReportManageListData stringItem = new ReportManageListData();
			ArrayList<ReportManageListData> array;
			ReportManageListData item;
			ReportManageListData tempData;
			
			int count = sourceArray.size();
			for (int i = 0; i < count; i++) {
				item = sourceArray.get(i);
				// Input rows are tagged in place as type 2, so the caller's objects are changed
				// even though a new list is returned.
				item.setItemType(2);
				
				stringItem.setBabyid(item.getBabyid());
				stringItem.setBabyname(item.getBabyname());
				
				// Once a baby is in the activated map, all its later rows go there regardless of
				// their time.
				array = alwaysMap.get(stringItem);
				if (array != null) {
					array.add(item);
				} else {
					array = onceMap.get(stringItem);
					if (TextUtils.isEmpty(item.getTime())) {
						if (array == null) {
							array = new ArrayList<ReportManageListData>();
							tempData = new ReportManageListData();
							tempData.setBabyid(item.getBabyid());
							tempData.setBabyname(item.getBabyname());
							tempData.setItemType(1);
							onceMap.put(tempData, array);
							// The first row of a new inactive baby is skipped when its id is "0",
							// which leaves a header-only group; later rows for that baby are added
							// whatever their id.
							if (!"0".equals(item.getId())) {
								array.add(item);
							}
						} else {
							array.add(item);
						}
					} else {
						// A row with a time activates the baby: its existing inactive list, if
						// any, moves under a new header into the activated map, so earlier
						// timeless rows come along. For example, rows A (no time) then A (with
						// time) end up as one A group in the activated section only.
						tempData = new ReportManageListData();
						tempData.setBabyid(item.getBabyid());
						tempData.setBabyname(item.getBabyname());
						tempData.setItemType(1);
						
						if (array == null) {
							array = new ArrayList<ReportManageListData>();
							alwaysMap.put(tempData, array);
						} else {
							alwaysMap.put(tempData, array);
							// Dropping the inactive entry keeps the baby from being emitted in
							// both sections.
							onceMap.remove(stringItem);
						}
						array.add(item);
					}
				}
			}
			
			// The result is a new list; the parameter is reused only as the output variable.
			sourceArray = new ArrayList<ReportManageListData>();
			
			if (onceMap.size() > 0) {
				tempData = new ReportManageListData();
				tempData.setItemType(0);
				tempData.setName(RenvivoAppction.getApplication(
						).getString(R.string.report_inactive_baby));
				sourceArray.add(tempData);
				
				ReportManageListData key;
				// Groups come out in HashMap iteration order, which need not match input order;
				// the same holds for the activated loop below.
				for (Map.Entry<ReportManageListData, ArrayList<ReportManageListData>> entry : onceMap
						.entrySet()) {
					key = entry.getKey();
					array = entry.getValue();
					sourceArray.add(key);
					sourceArray.addAll(array);
				}
			}
			
			if (alwaysMap.size() > 0) {
				tempData = new ReportManageListData();
				tempData.setItemType(0);
				tempData.setName(RenvivoAppction.getApplication(
						).getString(R.string.report_activated_baby));
				sourceArray.add(tempData);
				
				ReportManageListData key;
				for (Map.Entry<ReportManageListData, ArrayList<ReportManageListData>> entry : alwaysMap
						.entrySet()) {
					key = entry.getKey();
					array = entry.getValue();
					sourceArray.add(key);
					sourceArray.addAll(array);
				}
			}
		}
		
		return sourceArray;
	}
	
	/**
	 * 家长端适配器数据转换
	 */
	public static ArrayList<ReportManageListData> transformToAdapterDataForParent1
		(ArrayList<ReportManageListData> sourceArray) {
		// Builds the same layout as the map version but with lists, which keeps babies in
		// first-seen order and puts a baby in both sections when it has rows both with and without
		// a time.
		if (sourceArray != null && sourceArray.size() != 0) {
			ArrayList<ReportManageListData> onceTransmissionArray =
				new ArrayList<ReportManageListData>();
			ArrayList<ReportManageListData> alwaysTransmissionArray =
				new ArrayList<ReportManageListData>();
			ReportManageListData stringItem = new ReportManageListData();
			ReportManageListData item;
			ReportManageListData tempData;
			int count = sourceArray.size();
			int index;
			
			for (int i = 0; i < count; i++) {
				item = sourceArray.get(i);
				item.setItemType(2);
				
				stringItem.setBabyid(item.getBabyid());
				stringItem.setBabyname(item.getBabyname());
				
				if (TextUtils.isEmpty(item.getTime())) {
					// indexOf finds the baby's type 1 header by equals against the probe.
					index = onceTransmissionArray.indexOf(stringItem);
					if (index >= 0) {
						if (!"0".equals(item.getId())) {
							// Inserting right after the header reverses row order within a group:
							// rows r1, r2, r3 of one baby end up as header, r3, r2, r1.
							onceTransmissionArray.add(index + 1, item);
						}
					} else {
						tempData = new ReportManageListData();
						tempData.setBabyid(item.getBabyid());
						tempData.setBabyname(item.getBabyname());
						tempData.setItemType(1);
						onceTransmissionArray.add(tempData);
						if (!"0".equals(item.getId())) {
							onceTransmissionArray.add(item);
						}
					}
				} else {
					index = alwaysTransmissionArray.indexOf(stringItem);
					if (index >= 0) {
						alwaysTransmissionArray.add(index + 1, item);
					} else {
						tempData = new ReportManageListData();
						tempData.setBabyid(item.getBabyid());
						tempData.setBabyname(item.getBabyname());
						tempData.setItemType(1);
						alwaysTransmissionArray.add(tempData);
						alwaysTransmissionArray.add(item);
					}
				}
			}
			
			sourceArray = new ArrayList<ReportManageListData>();
			
			if (onceTransmissionArray.size() > 0) {
				tempData = new ReportManageListData();
				tempData.setItemType(0);
				// Unlike the other two transforms, section titles here are literal strings rather
				// than string resources.
				tempData.setName("未激活的宝贝");
				sourceArray.add(tempData);
				sourceArray.addAll(onceTransmissionArray);
			}
			
			if (alwaysTransmissionArray.size() > 0) {
				tempData = new ReportManageListData();
				tempData.setItemType(0);
				tempData.setName("已激活的宝贝");
				sourceArray.add(tempData);
				sourceArray.addAll(alwaysTransmissionArray);
			}
		}
		
		return sourceArray;
	}
	
	/**
	 * 教师端适配器数据转换
	 */
	public static ArrayList<ReportManageListData> transformToAdapterDataForTeacher
		(ArrayList<ReportManageListData> sourceArray) {
		// Teacher rows get no per-person headers: each row goes straight under the inactive or
		// activated section by whether its time is empty, keeping input order.
		if (sourceArray != null && sourceArray.size() != 0) {
			ArrayList<ReportManageListData> onceTransmissionArray =
				new ArrayList<ReportManageListData>();
			ArrayList<ReportManageListData> alwaysTransmissionArray =
				new ArrayList<ReportManageListData>();
			ReportManageListData tempData = new ReportManageListData();
			ReportManageListData item;
			
			int count = sourceArray.size();
			for (int i = 0; i < count; i++) {
				item = sourceArray.get(i);
				item.setItemType(2);
				if (TextUtils.isEmpty(item.getTime())) {
					onceTransmissionArray.add(item);
				} else {
					alwaysTransmissionArray.add(item);
				}
			}
			
			sourceArray = new ArrayList<ReportManageListData>();
			
			if (onceTransmissionArray.size() > 0) {
				tempData = new ReportManageListData();
				tempData.setItemType(0);
				tempData.setName(RenvivoAppction.getApplication(
						).getString(R.string.report_unactivated_gardener));
				sourceArray.add(tempData);
				sourceArray.addAll(onceTransmissionArray);
			}
			
			if (alwaysTransmissionArray.size() > 0) {
				tempData = new ReportManageListData();
				tempData.setItemType(0);
				tempData.setName(RenvivoAppction.getApplication(
						).getString(R.string.report_activated_gardener));
				sourceArray.add(tempData);
				sourceArray.addAll(alwaysTransmissionArray);
			}
		}
		
		return sourceArray;
	}
	
	/**
	 * 在适配器数据中搜索
	 */
	public static ArrayList<ReportManageListData> searchOnAdapterData
		(ArrayList<ReportManageListData> sourceArray, String key) {
		if (sourceArray != null && sourceArray.size() != 0 && !TextUtils.isEmpty(key)) {
			ArrayList<ReportManageListData> returnArray =
				new ArrayList<ReportManageListData>();
			ReportManageListData item;
			String checkString;
			int count = sourceArray.size();
			int lastReserve = -1;
			int i = 0;
			
			// lastReserve holds the index of the most recent type 1 header, or -1 when none has
			// been seen, as in teacher output.
			while (i < count) {
				item = sourceArray.get(i);
				// Section titles are always copied; empty ones are trimmed after the loop.
				if (item.getItemType() == 0) {
					returnArray.add(item);
				} else if (item.getItemType() == 1) {
					checkString = item.getBabyname();
					// A baby-name match keeps the header with its whole group, and i jumps to the
					// next non-row entry so those rows are not tested again.
					if (!TextUtils.isEmpty(checkString) && checkString.contains(key)) {
						returnArray.add(item);
						lastReserve = i;
						i = addAllGroupData(sourceArray, returnArray, i + 1);
						continue;
					} else {
						// Remembering the header lets a later matching row pull in this whole
						// group.
						lastReserve = i;
					}
				} else {
					checkString = item.getName();
					if (!TextUtils.isEmpty(checkString) && checkString.contains(key)) {
						// A matching row brings in its header and every row of the group, copying
						// again from the header's first row; rows of the group passed before it
						// did not match, so nothing is copied twice.
						if (lastReserve >= 0) {
							returnArray.add(sourceArray.get(lastReserve));
							i = addAllGroupData(sourceArray, returnArray, lastReserve + 1);
							continue;
						} else {
							// Without any header, as in teacher output, a matching row is copied
							// alone.
							returnArray.add(item);
						}
					}
				}
				
				i++;
			}
			
			// Only the first and last entries are trimmed: a leading title is dropped when it is
			// alone or directly followed by another title, and a trailing title is dropped. With
			// both sections empty, [T1, T2] loses T1 and then T2, and the result is empty.
			count = returnArray.size();
			if (count > 0) {
				item = returnArray.get(0);
				if (item.getItemType() == 0) {
					if (count == 1 || returnArray.get(1).getItemType() == 0) {
						returnArray.remove(0);
						count--;
					}
				}
				if (count > 0) {
					item = returnArray.get(count - 1);
					if (item.getItemType() == 0) {
						returnArray.remove(count - 1);
					}
				}
			}
			
			return returnArray;
		} else {
			// A null or empty list, or an empty key, returns the input unchanged without
			// filtering.
			return sourceArray;
		}
	}
	
	
	/**
	 * Copies the consecutive type 2 rows from startIndex on and returns the index of the first
	 * entry that is not a row, or the list size when rows run to the end; the caller uses it as
	 * its next loop index.
	 */
	private static int addAllGroupData(ArrayList<ReportManageListData> sourceArray,
			ArrayList<ReportManageListData> outputArray, int startIndex){
		int count = sourceArray.size();
		ReportManageListData item;
		for (int i = startIndex; i < count; i++) {
			item = sourceArray.get(i);
			if (item.getItemType() != 2) {
				return i;
			} else {
				outputArray.add(item);
			}
		}
		return count;
	}
}
