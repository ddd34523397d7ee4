/*
 * Adds nothing to RecordMonthModel except its own serialization version constant.
 */
package com.renvivo.parents.data;

/**
 * 排行榜  年记录
 */
public class RecordYearModel extends RecordMonthModel {
    private static final long serialVersionUID = 7468409444411268828L;
}
