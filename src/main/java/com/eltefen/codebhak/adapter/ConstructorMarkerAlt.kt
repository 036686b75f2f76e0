/*
 * Declares an empty class; its only constructor is private, so outside code cannot instantiate it.
 */
package com.eltefen.codebhak.adapter

class ConstructorMarkerAlt private constructor() {
}
