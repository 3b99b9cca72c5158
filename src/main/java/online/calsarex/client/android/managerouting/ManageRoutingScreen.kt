/*
 * The manage routing screen: a top bar with back, a search field, an input with an add button
 * (an error under it when the IPv4 check fails, disabled at 100 entries), and two expandable
 * groups, domains and IP addresses, filtered by the search, each entry with a remove button.
 * Every user input leaves through onAction.
 */
package online.calsarex.client.android.managerouting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import vpn.base.presentation.VpnnAction

@Composable
fun ManageRoutingScreen(state: ManageRoutingState, onAction: (VpnnAction) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { onAction(ManageRoutingAction.BackClicked) }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(stringResource(R.string.manage_routing_title), style = MaterialTheme.typography.titleLarge)
        }
        OutlinedTextField(
            value = state.searchQuery,
            onValueChange = { onAction(ManageRoutingAction.SearchChanged(it)) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(stringResource(R.string.manage_routing_search_placeholder)) },
            singleLine = true,
        )
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                value = state.addressInput,
                onValueChange = { onAction(ManageRoutingAction.AddressChanged(it)) },
                modifier = Modifier.weight(1f),
                placeholder = { Text(stringResource(R.string.manage_routing_address_placeholder)) },
                isError = state.hasAddressError,
                supportingText = if (state.hasAddressError) {
                    { Text(stringResource(R.string.manage_routing_address_error)) }
                } else {
                    null
                },
                singleLine = true,
            )
            Button(onClick = { onAction(ManageRoutingAction.AddAddressClicked) }, enabled = state.canAddAddress) {
                Text(stringResource(R.string.manage_routing_add_button))
            }
        }
        RoutingGroup(
            stringResource(R.string.manage_routing_domains_title),
            state.filteredDomains.size,
            state.domainsExpanded,
            { onAction(ManageRoutingAction.ToggleDomains) },
        ) {
            state.filteredDomains.forEach { domain ->
                RoutingEntry(domain) { onAction(ManageRoutingAction.RemoveDomain(domain)) }
            }
        }
        RoutingGroup(
            stringResource(R.string.manage_routing_ip_addresses_title),
            state.filteredIpAddresses.size,
            state.ipAddressesExpanded,
            { onAction(ManageRoutingAction.ToggleIpAddresses) },
        ) {
            state.filteredIpAddresses.forEach { address ->
                RoutingEntry(address) { onAction(ManageRoutingAction.RemoveIpAddress(address)) }
            }
        }
    }
}

/** A group header with its entry count, and the entries below it while the group is expanded. */
@Composable
fun RoutingGroup(title: String, count: Int, expanded: Boolean, onToggle: () -> Unit, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        RoutingAddressRow("$title ($count)", expanded, onToggle)
        if (expanded) {
            content()
        }
    }
}

/** A section title row whose arrow shows whether the section is open; a tap toggles it. */
@Composable
fun RoutingAddressRow(title: String, isVisible: Boolean, onToggleExpand: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onToggleExpand)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
        Icon(if (isVisible) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown, contentDescription = null)
    }
}

@Composable
private fun RoutingEntry(address: String, onRemove: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(address, modifier = Modifier.weight(1f).padding(start = 8.dp))
        IconButton(onClick = onRemove) {
            Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.manage_routing_remove))
        }
    }
}
