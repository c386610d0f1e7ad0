/*
 * Renders one country of a lazy list as a filter chip tied to a shared MutableState. The chip
 * finds its country by index, shows itself selected when the state equals that country, and writes
 * the country back into the state on click.
 */
package com.ralteria.app.ui.screens.toolbox

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralteria.app.ui.theme.AppColors

private class CountryItemContent(
    private val items: List<StudyCountry>,
    private val countryState: MutableState<StudyCountry>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val c = items[index]
        val selected = countryState.value == c
        // Keyed on c, so the click lambda is reused across recompositions and is rebuilt only when
        // a different country sits at this index.
        val onClick = remember(c) { { countryState.value = c } }
        FilterChip(
            selected = selected,
            onClick = onClick,
            label = { Text("${c.flag} ${c.displayName}") },
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = AppColors.primary,
                selectedLabelColor = Color.White
            )
        )
    }
}
