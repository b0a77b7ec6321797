/*
 * Registers the path extension and the bump task, and hands the task that same extension object so
 * that any configured path reaches it.
 */
package io.github.ixvavan.bumpversion

import org.gradle.api.Plugin
import org.gradle.api.Project

class BumpVersionCodePlugin : Plugin<Project> {

    override fun apply(project: Project) {
        val extFilePath = project.extensions.create(Constants.EXT_BLOCK_NAME, BumpVersionCodeExt::class.java)

        project.tasks.create(Constants.TASK_NAME, BumpVersionCodeTask::class.java, extFilePath)
    }
}
