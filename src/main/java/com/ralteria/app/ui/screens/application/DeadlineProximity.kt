/*
 * Declares three deadline proximity levels: Normal, Warning and Urgent.
 */
package com.ralteria.app.ui.screens.application

enum class DeadlineProximity { Normal, Warning, Urgent }
