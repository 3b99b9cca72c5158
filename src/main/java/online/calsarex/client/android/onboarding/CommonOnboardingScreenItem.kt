/*
 * One page of a shared onboarding pager; each product's page type implements it.
 */
package online.calsarex.client.android.onboarding

interface CommonOnboardingScreenItem
