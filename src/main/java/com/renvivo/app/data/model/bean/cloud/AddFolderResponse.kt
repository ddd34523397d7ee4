/*
 * Pairs one CloudSources value with a list of Authorizer entries.
 */
package com.renvivo.app.data.model.bean.cloud

data class AddFolderResponse(
  val source: CloudSources,
  val sourceAuth: List<Authorizer>
)
