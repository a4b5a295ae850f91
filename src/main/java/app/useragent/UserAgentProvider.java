/*
 * Builds a user-agent string from product tokens. The set injected by the component container is
 * joined once at construction. The products held by the ProductRegistry singleton are joined again
 * on each getUserAgent call and appended. componentDefinition declares the dependency on a set of
 * ProductToken and routes creation to createInstance.
 */
package app.useragent;

import java.util.Iterator;
import java.util.Set;

import di.ComponentBuilder;
import di.ComponentContainer;
import di.Dependency;

public class UserAgentProvider implements UserAgentSource {
    private final String productSummary;
    private final ProductRegistry registry;

    UserAgentProvider(Set<ProductToken> products, ProductRegistry registry) {
        this.productSummary = joinProducts(products);
        this.registry = registry;
    }

    public static ComponentBuilder<UserAgentSource> componentDefinition() {
        return ComponentBuilder.builder(UserAgentSource.class)
                .add(Dependency.setOf(ProductToken.class))
                .factory(UserAgentProvider::createInstance)
                .build();
    }

    private static UserAgentSource createInstance(ComponentContainer container) {
        return new UserAgentProvider(container.setOf(ProductToken.class), ProductRegistry.getInstance());
    }

    // Joins the products as "name/version" pairs separated by spaces.
    private static String joinProducts(Set<ProductToken> products) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<ProductToken> i = products.iterator(); i.hasNext(); ) {
            ProductToken token = i.next();
            sb.append(token.getName());
            sb.append('/');
            sb.append(token.getVersion());
            // The space goes only between pairs, so an empty set yields an empty string.
            if (i.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getUserAgent() {
        if (registry.getProducts().isEmpty()) {
            return productSummary;
        }
        // The registry is read on every call, so products added later appear. For example,
        // injected "a/1" with registry "b/2" gives "a/1 b/2", and an empty registry returns the
        // summary with no trailing space.
        return productSummary + ' ' + joinProducts(registry.getProducts());
    }
}
