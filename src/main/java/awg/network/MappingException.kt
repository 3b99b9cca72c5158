/*
 * A response that could not be turned into the expected result.
 */
package awg.network

class MappingException(message: String? = null) : Exception(message)
