/*
 * Wraps a single RecordModel, held in a mutable non-null property.
 */
package com.renvivo.parents.event

import com.renvivo.parents.data.RecordModel

class RefreshGrowingDynamicEvent(var mRecordModel :RecordModel)
