/*
 * Holds two nullable capacity-info objects, either of which may be absent, plus two boolean flags.
 */
package com.renvivo.app.data.model.bean.cloud

data class CapacityInfoResponse(
  val instCapacityInfo: InstCapacityInfo?,
  val userCapacityInfo: UserCapacityInfo?,
  val hasCloudDiskMgrPerm: Boolean,
  val isEnd: Boolean
)
