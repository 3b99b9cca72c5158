/*
 * Koin module VpnnApp lists as queuesTroubleshooterModule. No definition in the app belongs to it,
 * so it registers nothing.
 */
package online.calsarex.client.android

import org.koin.dsl.module

val queuesTroubleshooterModule = module { }
