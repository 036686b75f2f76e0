/*
 * Declares an empty singleton object with no members or behavior of its own.
 */
package com.eltefen.codebhak.activities

object ActivityCompanion
