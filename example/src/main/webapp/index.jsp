<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ex" uri="http://prirovia.com/jsp/example" %>
<html>
<body>
<p><ex:greeting name="${param.name}"/></p>
</body>
</html>
