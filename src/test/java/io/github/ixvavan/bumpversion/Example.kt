// Does Gradle's part of `gradle bumpVersionCode`: builds the project in args[0], evaluates its build.gradle, runs the task.
package io.github.ixvavan.bumpversion

import java.io.File
import kotlin.io.path.createTempDirectory
import kotlin.system.exitProcess
import org.gradle.api.GradleException
import org.gradle.testfixtures.ProjectBuilder

fun main(args: Array<String>) {
    try {
        val dir = File(args[0]).absoluteFile
        val project = ProjectBuilder.builder().withProjectDir(dir)
            .withGradleUserHomeDir(createTempDirectory().toFile()).build()
        project.apply(mapOf("from" to File(dir, "build.gradle")))
        val task = project.tasks.getByName(Constants.TASK_NAME)
        task.actions.forEach { it.execute(task) }
    } catch (e: GradleException) {
        System.err.println(e.message)
        exitProcess(1)
    }
    exitProcess(0)
}
