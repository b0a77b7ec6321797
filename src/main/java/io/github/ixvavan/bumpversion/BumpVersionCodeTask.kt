/*
 * Reads a properties file under the project directory, adds one to its VERSION_CODE entry and
 * writes the file back. execute resolves the file from the extension's path and fails the build if
 * the file is missing. updateVersionCode then checks that the key exists and holds an integer
 * before bumping it, and throws a GradleException otherwise.
 */
package io.github.ixvavan.bumpversion

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Properties
import javax.inject.Inject
import org.gradle.api.DefaultTask
import org.gradle.api.GradleException
import org.gradle.api.tasks.TaskAction

open class BumpVersionCodeTask @Inject constructor(private val propertyFile: BumpVersionCodeExt) : DefaultTask() {

    init {
        group = Constants.GROUP
    }

    @TaskAction
    fun execute() {

        // The path is always appended to the project directory, so the default gives
        // <projectDir>/gradle.properties.
        val versionPropsFile = File("${project.projectDir}/${propertyFile.path}")

        if (versionPropsFile.exists())
            updateVersionCode(versionPropsFile)
        else
            throw GradleException(
                """
            gradle.properties [${versionPropsFile.path}] doesn't exist!!!
            Create a gradle.properties file into the following dir [${project.projectDir}]
            """.trimIndent()
            )
    }

    private fun updateVersionCode(file: File) {

        val versionProps = Properties().apply {
            load(FileInputStream(file))
        }

        if (versionProps.containsKey("VERSION_CODE")) {

            // the value must parse as an Int before it is bumped
            versionProps.getProperty("VERSION_CODE").toIntOrNull()?.let {

                // For example, VERSION_CODE=10 becomes 11.
                val bumpedVersionCode = versionProps.getProperty("VERSION_CODE").toLong() + 1

                versionProps.setProperty("VERSION_CODE", bumpedVersionCode.toString())

                // Rewrites the whole file from the loaded properties, so every other entry is kept
                // but the file's original layout is not.
                versionProps.store(FileOutputStream(file).writer(), null)

                println(file.readText())

            } ?: throw GradleException(
                """
                VERSION_CODE doesn't contain a number!!!
                Replace the VERSION_CODE value with a number
                """.trimIndent()
            )

        } else
            throw GradleException(
                """
                Property VERSION_CODE doesn't exist!!!
                Insert a property VERSION_CODE file into the gradle.properties file. Ex:
                VERSION_CODE=10
                """.trimIndent()
            )
    }
}
