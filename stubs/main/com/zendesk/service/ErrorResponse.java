// Stand-in for the Zendesk SDK (com.zendesk.service.ErrorResponse), which no registry serves here.
package com.zendesk.service;

public interface ErrorResponse {
}
