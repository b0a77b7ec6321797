/*
 * Tests the version-code bump plugin on real files in a temporary project directory. Each test
 * writes a properties file and runs the bumpVersionCode task on a fresh project, then checks the
 * rewritten lines or the first message line of the thrown GradleException.
 */
package io.github.ixvavan.bumpversion

import java.io.File
import org.gradle.api.GradleException
import org.gradle.api.Task
import org.gradle.testfixtures.ProjectBuilder
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class BumpVersionCodeTest {

    @TempDir
    lateinit var dir: File

    private fun bump(path: String? = null): Task {
        val project = ProjectBuilder.builder().withProjectDir(dir).build()
        project.pluginManager.apply("io.github.ixvavan.bump-version-code")
        path?.let { (project.extensions.getByName("versionCodePropPath") as BumpVersionCodeExt).path = it }
        val task = project.tasks.getByName("bumpVersionCode")
        // Runs the task's actions directly, outside Gradle's task graph.
        task.actions.forEach { it.execute(task) }
        return task
    }

    @Test
    fun bumpsVersionCodeAndKeepsOtherProperties() {
        val file = File(dir, "gradle.properties").apply { writeText("VERSION_CODE=41\nVERSION_NAME=1.0\n") }
        assertEquals("versioning", bump().group)
        // containsAll ignores line order and any extra lines written back.
        assertTrue(file.readLines().containsAll(listOf("VERSION_CODE=42", "VERSION_NAME=1.0")))
    }

    @Test
    fun bumpsTheFileAtTheConfiguredPath() {
        val file = File(dir, "app/version.properties").apply { parentFile.mkdirs(); writeText("VERSION_CODE=7\n") }
        bump("app/version.properties")
        assertTrue("VERSION_CODE=8" in file.readLines())
    }

    @Test
    fun reportsMissingFileKeyAndNumber() {
        val file = File(dir, "gradle.properties")
        // mapOf keeps insertion order, so the null case runs first. It writes nothing, which
        // leaves the file missing; the later cases create it.
        mapOf(
            null to "gradle.properties [$file] doesn't exist!!!",
            "VERSION_NAME=1.0" to "Property VERSION_CODE doesn't exist!!!",
            "VERSION_CODE=ten" to "VERSION_CODE doesn't contain a number!!!"
        ).forEach { (text, message) ->
            text?.let { file.writeText(it) }
            val e = assertThrows(GradleException::class.java) { bump() }
            // Compares only the message's first line.
            assertEquals(message, e.message!!.lines().first())
        }
    }
}
