/*
 * Names the extension block, the task and the task's group.
 */
package io.github.ixvavan.bumpversion

object Constants {
    internal const val EXT_BLOCK_NAME = "versionCodePropPath"
    internal const val TASK_NAME = "bumpVersionCode"
    internal const val GROUP = "versioning"
}
