/*
 * Holds the path, under the project directory, of the file to bump.
 */
package io.github.ixvavan.bumpversion

open class BumpVersionCodeExt(var path: String = "gradle.properties")
